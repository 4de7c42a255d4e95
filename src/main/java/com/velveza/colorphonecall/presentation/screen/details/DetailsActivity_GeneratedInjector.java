/*
 * Declares the method a Hilt component implements to inject DetailsActivity's members.
 */
package com.velveza.colorphonecall.presentation.screen.details;

public interface DetailsActivity_GeneratedInjector {
  void injectDetailsActivity(DetailsActivity detailsActivity);
}
