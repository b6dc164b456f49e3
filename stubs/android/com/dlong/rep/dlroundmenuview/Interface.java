// Stand-in for the DLRoundMenuView library: its listener holder.
package com.dlong.rep.dlroundmenuview;

public interface Interface {
    interface OnMenuClickListener { void OnMenuClick(int position); }
}
