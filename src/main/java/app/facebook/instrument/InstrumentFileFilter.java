package app.facebook.instrument;

import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.io.File;
import java.io.FilenameFilter;

/** FilenameFilter delegating to {@link InstrumentUtility} or {@link ErrorReportHandler}. */
public final class InstrumentFileFilter implements FilenameFilter {
    public static final InstrumentFileFilter FIRST_INSTRUMENT_FILTER = new InstrumentFileFilter(0);
    public static final InstrumentFileFilter SECOND_INSTRUMENT_FILTER = new InstrumentFileFilter(1);
    public static final InstrumentFileFilter THIRD_INSTRUMENT_FILTER = new InstrumentFileFilter(2);
    public static final InstrumentFileFilter ERROR_REPORT_FILTER = new InstrumentFileFilter(3);
    public final int kind;

    public InstrumentFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File dir, String name) {
        switch (kind) {
            case 0:
                return InstrumentUtility.c(dir, name);
            case 1:
                return InstrumentUtility.b(dir, name);
            case 2:
                return InstrumentUtility.a(dir, name);
            default:
                return ErrorReportHandler.c(dir, name);
        }
    }
}
