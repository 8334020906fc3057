package app.transition;

/**
 * API 23 makes none of these calls public, so it keeps the API 22 ones.
 */
class ViewUtilsApi23 extends ViewUtilsApi22 {
}
