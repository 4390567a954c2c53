/*
 * Routes the outcome of a Retrofit call to a screen-facing BaseComponent, choosing which of its
 * methods gets the result from the mode fixed at construction. On a successful response the body
 * is cast to the type that mode expects (List, HashMap, Server, BaseModel, or nothing) and handed
 * to the matching method. On an unsuccessful response the error body is turned into text by
 * ApiClient.parseErrorMessage and passed with the HTTP code to onRequestError. A network failure
 * reports code 0 with a host-masked message instead. On every path onHideLoading is called last,
 * so a caller that shows a loading state before enqueueing can rely on it being cleared.
 */
package com.garmenix.lib.api;

import com.garmenix.lib.api.model.BaseModel;
import com.garmenix.lib.api.model.Server;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves one request, and its mode must match that request's response type, or the
 * success branch's cast throws.
 */
public final class ApiCallback implements Callback {

    // selects which request this callback belongs to
    public final int mode;
    /**
     * Only read to pass into the static ApiClient helpers that format error text.
     */
    public final ApiClient api;
    /**
     * Receives every outcome of the call; each path through onResponse and onFailure ends with its
     * onHideLoading.
     */
    public final base.BaseComponent view;

    public ApiCallback(final ApiClient api, final base.BaseComponent view, final int mode) {
        this.mode = mode;
        this.api = api;
        this.view = view;
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        // Code 0 is used because no HTTP response exists; maskHost rewrites the throwable's
        // message before the view sees it.
        final String errorMsg = ApiClient.maskHost(api, t.getMessage());
        this.view.onRequestError(0, new Throwable(errorMsg));
        // The error is reported before loading is hidden, the same order the response branches
        // use.
        this.view.onHideLoading();
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        // Every case has the same shape: a success handler inside a try, an error handler
        // otherwise, then onHideLoading; only the receiving method and the body cast differ.
        switch (mode) {
            case 0: {
                // Retrofit treats codes 200 to 299 as successful; anything else, such as 404 or
                // 500, goes to the else branch.
                if (response.isSuccessful()) {
                    try {
                        // A body that is not a List throws ClassCastException, which modes 0 to 3
                        // only print, so the view gets neither data nor an error but loading is
                        // still hidden; a null body passes the cast and reaches onListLoaded as
                        // null.
                        this.view.onListLoaded((List) response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The parsed error text travels as the Throwable's message, with the HTTP code
                    // (for example 401) as the first argument.
                    final String errorBody = ApiClient.parseErrorMessage(api, response.errorBody());
                    this.view.onRequestError(response.code(), new Throwable(errorBody));
                }
                // This sits outside both branches and the try, so it runs after success, an HTTP
                // error or a caught exception alike.
                this.view.onHideLoading();
                break;
            }
            case 1: {
                if (response.isSuccessful()) {
                    try {
                        // The body is cast only to check its type; it is not passed on, and a body
                        // of another type skips onSaved.
                        final BaseModel model = (BaseModel) response.body();
                        this.view.onSaved();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    final String errorBody = ApiClient.parseErrorMessage(api, response.errorBody());
                    this.view.onRequestError(response.code(), new Throwable(errorBody));
                }
                this.view.onHideLoading();
                break;
            }
            case 2: {
                if (response.isSuccessful()) {
                    try {
                        // Mode 2 ignores the body and only signals completion.
                        this.view.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    final String errorBody = ApiClient.parseErrorMessage(api, response.errorBody());
                    this.view.onRequestError(response.code(), new Throwable(errorBody));
                }
                this.view.onHideLoading();
                break;
            }
            case 3: {
                if (response.isSuccessful()) {
                    try {
                        final Server server = (Server) response.body();
                        // The Server body is handed over as is; a null body passes the cast.
                        this.view.onServerLoaded(server);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    final String errorBody = ApiClient.parseErrorMessage(api, response.errorBody());
                    this.view.onRequestError(response.code(), new Throwable(errorBody));
                }
                this.view.onHideLoading();
                break;
            }
            case 4: {
                if (response.isSuccessful()) {
                    try {
                        this.view.onItemsLoaded((List) response.body());
                    } catch (Exception e) {
                        // From mode 4 on, an exception in the success path is reported to the view
                        // as an error with code 0 wrapping the original exception, instead of
                        // being printed.
                        this.view.onRequestError(0, new Throwable(e));
                    }
                } else {
                    final String errorBody = ApiClient.parseErrorMessage(api, response.errorBody());
                    this.view.onRequestError(response.code(), new Throwable(errorBody));
                }
                this.view.onHideLoading();
                break;
            }
            case 5: {
                if (response.isSuccessful()) {
                    try {
                        // The cast needs a HashMap instance; any other Map implementation throws
                        // here and is reported as a code 0 error.
                        this.view.onMapLoaded((HashMap) response.body());
                    } catch (Exception e) {
                        this.view.onRequestError(0, new Throwable(e));
                    }
                } else {
                    final String errorBody = ApiClient.parseErrorMessage(api, response.errorBody());
                    this.view.onRequestError(response.code(), new Throwable(errorBody));
                }
                this.view.onHideLoading();
                break;
            }
            case 6: {
                if (response.isSuccessful()) {
                    try {
                        this.view.onGroupsLoaded((HashMap) response.body());
                    } catch (Exception e) {
                        this.view.onRequestError(0, new Throwable(e));
                    }
                } else {
                    final String errorBody = ApiClient.parseErrorMessage(api, response.errorBody());
                    this.view.onRequestError(response.code(), new Throwable(errorBody));
                }
                this.view.onHideLoading();
                break;
            }
            case 7: {
                if (response.isSuccessful()) {
                    try {
                        this.view.onEntriesLoaded((List) response.body());
                    } catch (Exception e) {
                        this.view.onRequestError(0, new Throwable(e));
                    }
                } else {
                    final String errorBody = ApiClient.parseErrorMessage(api, response.errorBody());
                    this.view.onRequestError(response.code(), new Throwable(errorBody));
                }
                this.view.onHideLoading();
                break;
            }
            case 8: {
                if (response.isSuccessful()) {
                    try {
                        this.view.onRecordsLoaded((List) response.body());
                    } catch (Exception e) {
                        this.view.onRequestError(0, new Throwable(e));
                    }
                } else {
                    final String errorBody = ApiClient.parseErrorMessage(api, response.errorBody());
                    this.view.onRequestError(response.code(), new Throwable(errorBody));
                }
                this.view.onHideLoading();
                break;
            }
            case 9: {
                if (response.isSuccessful()) {
                    try {
                        this.view.onResultsLoaded((List) response.body());
                    } catch (Exception e) {
                        this.view.onRequestError(0, new Throwable(e));
                    }
                } else {
                    final String errorBody = ApiClient.parseErrorMessage(api, response.errorBody());
                    this.view.onRequestError(response.code(), new Throwable(errorBody));
                }
                this.view.onHideLoading();
                break;
            }
            case 10: {
                if (response.isSuccessful()) {
                    try {
                        // As in mode 1, the BaseModel cast only checks the body type before
                        // onUpdated.
                        final BaseModel model = (BaseModel) response.body();
                        this.view.onUpdated();
                    } catch (Exception e) {
                        this.view.onRequestError(0, new Throwable(e));
                    }
                } else {
                    final String errorBody = ApiClient.parseErrorMessage(api, response.errorBody());
                    this.view.onRequestError(response.code(), new Throwable(errorBody));
                }
                this.view.onHideLoading();
                break;
            }
            case 11: {
                if (response.isSuccessful()) {
                    try {
                        this.view.onIndexLoaded((HashMap) response.body());
                    } catch (Exception e) {
                        this.view.onRequestError(0, new Throwable(e));
                    }
                } else {
                    final String errorBody = ApiClient.parseErrorMessage(api, response.errorBody());
                    this.view.onRequestError(response.code(), new Throwable(errorBody));
                }
                this.view.onHideLoading();
                break;
            }
            case 12: {
                if (response.isSuccessful()) {
                    try {
                        this.view.onTableLoaded((HashMap) response.body());
                    } catch (Exception e) {
                        this.view.onRequestError(0, new Throwable(e));
                    }
                } else {
                    final String errorBody = ApiClient.parseErrorMessage(api, response.errorBody());
                    this.view.onRequestError(response.code(), new Throwable(errorBody));
                }
                this.view.onHideLoading();
                break;
            }
            // Any mode without its own case lands here, negative values included, so an unexpected
            // mode still ends with onDone or an error rather than dropping the response.
            default: {
                if (response.isSuccessful()) {
                    try {
                        this.view.onDone();
                    } catch (Exception e) {
                        this.view.onRequestError(0, new Throwable(e));
                    }
                } else {
                    final String errorBody = ApiClient.parseErrorMessage(api, response.errorBody());
                    this.view.onRequestError(response.code(), new Throwable(errorBody));
                }
                this.view.onHideLoading();
                break;
            }
        }
    }
}
