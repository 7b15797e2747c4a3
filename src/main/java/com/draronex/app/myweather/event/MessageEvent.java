/*
 * Immutable EventBus payload told apart by its string tag; the data's type parameter is erased at
 * runtime, so a receiver must infer the type from the tag.
 */
package com.draronex.app.myweather.event;

/**
 * EventBus消息：tag区分消息类型，data为携带的数据
 */
public class MessageEvent<T> {
    private String tag;
    private T data;

    public MessageEvent(String tag, T data) {
        this.tag = tag;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public T getData() {
        return data;
    }
}
