package pl.milerio.base;

/**
 * Marker interface for screen contracts (views of the MVP presenters); it has no members.
 */
public interface Marker {
}
