// Stand-in for the floating action button library's animation names.
package com.software.shell.fab;

public enum a {
    JUMP_FROM_DOWN, JUMP_TO_DOWN
}
