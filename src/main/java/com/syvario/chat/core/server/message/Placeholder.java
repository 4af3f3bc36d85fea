/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.syvario.chat.core.server.message;

class Placeholder {
}
