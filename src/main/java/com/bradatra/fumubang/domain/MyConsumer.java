package com.bradatra.fumubang.domain;

/**
 * One-argument callback (like java.util.function.Consumer, usable below API 24).
 */
public interface MyConsumer<T> {
    void accept(T t);
}
