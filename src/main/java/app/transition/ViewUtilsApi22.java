package app.transition;

/**
 * API 22 makes none of these calls public, so it keeps the API 21 ones.
 */
class ViewUtilsApi22 extends ViewUtilsApi21 {
}
