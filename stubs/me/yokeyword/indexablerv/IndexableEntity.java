// Stand-in for me.yokeyword:indexablerecyclerview (not served by any registry): an item that a
// list indexes by the first letter of one of its fields.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    /** The text the item is indexed and sorted by. */
    String getFieldIndexBy();
}
