/*
 * Empty marker type implemented by the consumer and controller components.
 */
package app.component;

public interface ComponentMarker {
}
