/*
 * Generic supplier contract where get yields a value of type T.
 */
package app.provider;

/**
 * 实例提供者
 */
public interface Provider<T> {

    T get();
}
