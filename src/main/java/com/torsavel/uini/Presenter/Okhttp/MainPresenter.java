/*
 * Bridges a caller's MainView to the static request methods on Model. Each public method picks the
 * matching Model call, passes the context, url and payload through, and wraps the MainView in an
 * ICallBack. That wrapper relays Model's result and fail calls to postView and fail. The context
 * and view are fixed at construction. A null context makes every method return without calling
 * Model, so no callback fires, and a null view causes outcomes to be dropped silently.
 */
package com.torsavel.uini.Presenter.Okhttp;

import android.content.Context;

import com.torsavel.uini.Model.ICallBack;
import com.torsavel.uini.Model.Model;

import java.util.Map;

/**
 * 主操作实现者
 */
public class MainPresenter {
    /**
     * May be null; every relay checks it, so a presenter built without a view still sends requests
     * but discards their outcomes.
     */
    private MainView mainView;
    /**
     * Checked before every request; it is the only precondition this presenter enforces.
     */
    private Context context;
    public MainPresenter(Context context, MainView mainView) {
        this.context=context;
        this.mainView=mainView;
    }

    public void postMap(String url, Map<String, Object> mapValues) {
        // With no context the request is skipped entirely and the view is never told, so a caller
        // waiting on postView or fail gets nothing.
        if (context==null)
             return;
        Model.post(context,url, mapValues, new ICallBack() {
            @Override
            public void result(String result) {
                // The view is read when the callback runs, but the field is private and only set
                // in the constructor, so it is the same view the request started with.
                if (mainView != null) {
                    mainView.postView(result);

                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                if (mainView != null) {
                    mainView.fail(hwMessage);
                }
            }
        });
    }

    public void postFile(String url, String fileKey, Map<String, Object> mapValues) {
        if (context==null)
            return;
        // fileKey is passed after mapValues here, the reverse of this method's own parameter
        // order.
        Model.postFile(context,url, mapValues,fileKey, new ICallBack() {
            @Override
            public void result(String result) {
                if (mainView != null) {
                    mainView.postView(result);
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                if (mainView != null) {
                    mainView.fail(hwMessage);
                }
            }
        });
    }

    public void getmap(String url, Map<String, Object> mapValues) {
        if (context==null)
            return;
        // Same relay as postMap; only the Model entry point differs.
        Model.get(context,url, mapValues, new ICallBack() {
            @Override
            public void result(String result) {
                if (mainView != null) {
                    mainView.postView(result);
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                if (mainView != null) {
                    mainView.fail(hwMessage);
                }
            }
        });
    }

    public void postjson(String url, String json) {
        if (context==null)
            return;
        // The json string goes to Model unchanged; the callback parameter named json is the
        // response, not this request body.
        Model.postjson(context, url, json, new ICallBack() {
            @Override
            public void result(String json) {
                if (mainView != null) {
                    mainView.postView(json);
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                if (mainView != null) {
                    mainView.fail(hwMessage);
                }
            }
        });
    }

    public void putjson(String url, String json) {
        if (context==null)
            return;
        Model.putjson(context, url, json, new ICallBack() {
            @Override
            public void result(String json) {
                if (mainView != null) {
                    mainView.postView(json);
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                if (mainView != null) {
                    mainView.fail(hwMessage);
                }
            }
        });
    }


    public void putMap(String url, Map<String, Object> mapValues) {
        if (context==null)
            return;
        // Delegates to Model.putmap; the lower-case name is Model's own.
        Model.putmap(context,url, mapValues, new ICallBack() {
            @Override
            public void result(String result) {
                if (mainView != null) {
                    mainView.postView(result);
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                if (mainView != null) {
                    mainView.fail(hwMessage);
                }
            }
        });
    }

    public void delectMap(String url, Map<String, Object> mapValues) {
        if (context==null)
            return;
        // Delegates to Model.delectmap, with the same context and view checks as the other
        // methods.
        Model.delectmap(context,url, mapValues, new ICallBack() {
            @Override
            public void result(String result) {
                if (mainView != null) {
                    mainView.postView(result);
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                if (mainView != null) {
                    mainView.fail(hwMessage);
                }
            }
        });
    }


}
