/*
 * Wraps a Component so that each call to create runs its own factory inside a named trace section.
 */
package app.tracing.component;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.tracing.FirebaseTrace;

/** TracedComponentFactory traces creation through the wrapped Component's factory. */
public final class TracedComponentFactory implements ComponentFactory {
  public final String traceName;
  public final Component component;

  public TracedComponentFactory(String traceName, Component component) {
    this.traceName = traceName;
    this.component = component;
  }

  @Override
  public Object create(ComponentContainer container) {
    try {
      FirebaseTrace.pushTrace(traceName);
      return component.getFactory().create(container);
    } finally {
      // The pop sits in finally so the trace stack stays balanced even when the wrapped factory
      // throws.
      FirebaseTrace.popTrace();
    }
  }
}
