/*
 * Lets a tile holder report taps to its activity by adapter position.
 */
package com.mivorio.dev727943.app1057642;

/**
 * Receives the adapter position of a tapped list item.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
