// Stand-in for MaterialDrawer's secondary drawer item: smaller name and an optional description.
package com.mikepenz.materialdrawer.d;

import com.mikepenz.iconics.typeface.b;

public class n extends k {

    public n() {
        textSize = 14;
    }

    @Override
    public n a(String name) {
        super.a(name);
        return this;
    }

    @Override
    public n a(b icon) {
        super.a(icon);
        return this;
    }

    @Override
    public n a(int identifier) {
        super.a(identifier);
        return this;
    }

    public n b(String description) {
        this.description = description;
        return this;
    }
}
