/*
 * Declares an empty final class with no fields or methods.
 */
package com.mivorio.dev699010.app743676;

public final class Placeholder {
}
