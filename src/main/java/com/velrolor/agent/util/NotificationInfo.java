/*
 * Immutable holder of one notification's id and texts; NotificationHelper uses the id both as the
 * notification id and as its pending intent's request code.
 */
package com.velrolor.agent.util;

/**
 * 通知栏消息的内容
 */
public final class NotificationInfo {

    private final int id;

    private final String ticker;

    private final String title;

    private final String content;

    public NotificationInfo(int id, String ticker, String title, String content) {
        this.id = id;
        this.ticker = ticker;
        this.title = title;
        this.content = content;
    }

    public final int getId() {
        return id;
    }

    public final String getTicker() {
        return ticker;
    }

    public final String getTitle() {
        return title;
    }

    public final String getContent() {
        return content;
    }
}
