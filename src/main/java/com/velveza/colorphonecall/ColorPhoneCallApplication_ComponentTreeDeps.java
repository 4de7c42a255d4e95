/*
 * Empty final class with no members or behaviour; only its type exists.
 */
package com.velveza.colorphonecall;

public final class ColorPhoneCallApplication_ComponentTreeDeps {
}
