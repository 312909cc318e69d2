package app.facebook.instrument;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.util.ArrayList;

/** GraphRequest.Callback Adapter Class */
public final class GraphCallbackAdapter implements GraphRequest.Callback {
  public final int kind;
  public final Object target;

  public GraphCallbackAdapter(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onCompleted(GraphResponse response) {
    switch (kind) {
      case 0:
        ExceptionAnalyzer.a((InstrumentData) target, response);
        break;
      default:
        ErrorReportHandler.b((ArrayList) target, response);
        break;
    }
  }
}
