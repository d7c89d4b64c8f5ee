/*
 * Declares TapMarker, an empty class with no fields or methods.
 */
package solvibex.com.tapmanager.main.entities.tap;

public class TapMarker {
}
