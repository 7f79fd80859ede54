/*
 * Declares an empty package-private class with no members.
 */
package com.pelrimex.common.modules;

class ModuleStub {

}
