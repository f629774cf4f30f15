/*
 * Stand-in for Apple's macOS-only com.apple.eawt.Application, so that MainFrame runs on other systems:
 * the dock icon goes to java.awt.Taskbar where the platform supports an icon image, else nowhere.
 */
package com.apple.eawt;

import java.awt.Image;
import java.awt.Taskbar;

public class Application {
  private static final Application APPLICATION = new Application();

  /**
   * The one application instance
   */
  public static Application getApplication() {
    return APPLICATION;
  }

  /**
   * Set the dock (taskbar) icon where the platform has one
   */
  public void setDockIconImage(Image image) {
    if (Taskbar.isTaskbarSupported() && Taskbar.getTaskbar().isSupported(Taskbar.Feature.ICON_IMAGE)) {
      Taskbar.getTaskbar().setIconImage(image);
    }
  }
}
