/*
 * Adds no members to BaseViewModel. PolicyActivity obtains it through viewModels().
 */
package com.velveza.colorphonecall.presentation.screen.policy

import com.velveza.colorphonecall.presentation.base.BaseViewModel
import javax.inject.Inject

class PolicyViewModel @Inject constructor() : BaseViewModel() {
}
