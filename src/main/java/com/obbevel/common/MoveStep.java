package com.obbevel.common;

import com.obbevel.common.ui.Cell;

public class MoveStep {
    Cell from;
    Cell to;
    int steps;
    int delay;

    public MoveStep(Cell from, Cell to, int steps, int delay) {
        super();
        this.from = from;
        this.to = to;
        this.steps = steps;
        this.delay = delay;
    }

    public Cell getFrom() {
        return from;
    }

    public Cell getTo() {
        return to;
    }

    public int getSteps() {
        return steps;
    }

    public int getDelay() {
        return delay;
    }

    @Override
    public String toString() {
        return this.to + "  " + this.from;
    }
}
