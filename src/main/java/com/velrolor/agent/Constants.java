/*
 * Declares an empty final class that holds no constants or members.
 */
package com.velrolor.agent;

public final class Constants {
}
