/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.renletro.sdk;

class EmptyHolder {
}
