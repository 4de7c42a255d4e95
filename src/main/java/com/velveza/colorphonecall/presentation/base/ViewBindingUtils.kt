package com.velveza.colorphonecall.presentation.base

import java.lang.reflect.ParameterizedType

/**
 * Returns the class given as the first type argument to base (the binding class VB), walking up
 * from this object's class, since the concrete class may extend a generated base in between.
 */
internal fun Any.bindingClass(base: Class<*>): Class<*> {
    var type = javaClass.genericSuperclass
    // If base is never reached, the walk ends at Object and the cast of its null superclass
    // throws.
    while (!(type is ParameterizedType && type.rawType == base)) {
        type = ((if (type is ParameterizedType) type.rawType else type) as Class<*>).genericSuperclass
    }
    return (type as ParameterizedType).actualTypeArguments[0] as Class<*>
}
