/*
 * Lets the activity component inject an ElevateActivity's members.
 */
package app.di;

import tv.accedo.elevate.app.ElevateActivity;

public interface ActivityInjector {
  void injectActivity(ElevateActivity elevateActivity);
}
