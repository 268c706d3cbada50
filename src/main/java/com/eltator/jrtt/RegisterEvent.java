/*
 * Three event kinds, visible only inside com.eltator.jrtt.
 */
package com.eltator.jrtt;

enum RegisterEvent {
    REGISTER, ROLE_CREATE, ROLE_LEVEL_UP
}
