package org.lanlavia.util;

import android.os.AsyncTask;

/**
 * The app's AsyncTask base.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
