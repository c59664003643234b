package com.velrolor.agent.service;

/**
 * Declares no fields or methods and holds no behaviour at all.
 */
public final class EmptyApi {
}
