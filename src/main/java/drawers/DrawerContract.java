/*
 * The calls ContentPresenter subclasses make on the drawer they registered with.
 */
package drawers;

/** What a drawer offers the controllers it hosts. */
public interface DrawerContract {
    void setGravity(int gravity);

    void setContent(DrawerContent<?> content);

    void openDrawer();

    void closeDrawer();
}
