package com.obroren.common.ui.table;

/**
 * One sort key of a BTableSorter: a model column and its direction (1 ascending, -1 descending).
 */
public class Directive {

    private int column;
    private int direction;

    /**
     * The direction is kept as given; nothing checks that it is 1 or -1.
     */
    public Directive(int column, int direction) {
        this.column = column;
        this.direction = direction;
    }

    public int getColumn() {
        return column;
    }

    public int getDirection() {
        return direction;
    }
}
