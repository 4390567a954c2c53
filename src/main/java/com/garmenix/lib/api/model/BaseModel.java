package com.garmenix.lib.api.model;

/**
 * Body of the backend's plain acknowledgements (server add, history and favorite updates). Callers
 * only check that one arrived; no field is read.
 */
public class BaseModel {
}
