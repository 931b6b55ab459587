/*
 * Lets the application component inject an ElevateApplication's members.
 */
package app.di;

import tv.accedo.elevate.app.ElevateApplication;

public interface ApplicationInjector {
  void injectApplication(ElevateApplication elevateApplication);
}
