/*
 * Mutable grid coordinate used as a figure cell. sameAs compares both coordinates, and compareTo
 * returns 0 for equal coordinates and -1 otherwise, never a positive value.
 */
package com.obbevel.quazzle.deluxe.figure;

public class Point implements Comparable {
	public Point(int x, int y) {
		super();
		this.x = x;
		this.y = y;
	}
	int x;
	int y;
	
	public int getX() {
		return x;
	}
	
	public void setX(int x) {
		this.x = x;
	}
	
	public boolean sameAs(Point p1) {
		return (this.x==p1.getX() && this.y==p1.getY());
	}
	
	public int getY() {
		return y;
	}
	
	public int compareCoords(Point other) {
		return (this.sameAs(other)?0:-1);
	}
	
	public void setY(int y) {
		this.y = y;
	}
	@Override
	public int compareTo(Object another) {
		return this.compareCoords((Point) another);
	}
	
	public String toString() {
		return "P["+getX()+","+getY()+"]";
	}
}
