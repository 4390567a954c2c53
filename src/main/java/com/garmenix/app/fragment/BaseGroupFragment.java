/*
 * Adds nothing to BaseFragment; BaseVerticalCategoryFragment extends it.
 */
package com.garmenix.app.fragment;

public class BaseGroupFragment extends BaseFragment {
}
