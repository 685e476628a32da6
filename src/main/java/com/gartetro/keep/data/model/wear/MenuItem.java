/*
 * Pairs a menu label with an int picture value and gives the pair value equality over both fields.
 */
package com.gartetro.keep.data.model.wear;

public class MenuItem {
    private String menuName;
    private int menuPicture;

    /**
     * A subclass that adds fields can override this to refuse equality with a plain MenuItem;
     * equals checks it on the other object, so the relation stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MenuItem;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MenuItem)) {
            return false;
        }
        MenuItem item = (MenuItem) other;
        if (!item.canEqual(this)) {
            return false;
        }
        String name = getMenuName();
        String otherName = item.getMenuName();
        if (name == null ? otherName != null : !name.equals(otherName)) {
            return false;
        }
        return getMenuPicture() == item.getMenuPicture();
    }

    @Override
    public int hashCode() {
        String name = getMenuName();
        // The name's hash (0 for null) seeds the result: a null name with picture 7 gives (0 + 59)
        // * 59 + 7 = 3488.
        return ((name == null ? 0 : name.hashCode()) + 59) * 59 + getMenuPicture();
    }

    @Override
    public String toString() {
        return "MenuItem(menuName=" + getMenuName() + ", menuPicture=" + getMenuPicture() + ")";
    }

    public String getMenuName() {
        return menuName;
    }

    public int getMenuPicture() {
        return menuPicture;
    }
}
