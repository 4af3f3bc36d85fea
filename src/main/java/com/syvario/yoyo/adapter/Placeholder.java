/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.syvario.yoyo.adapter;

class Placeholder {
}
