/*
 * Declares an empty package-private class with no members.
 */
package com.reyun.game.utils;

class EmptyHolder {

}
