/*
 * Describes four-cell shapes as lists of orientations, each a Vector of cell offsets from a
 * top-left anchor. Subclasses fill orientations in buildOrientations, which the constructor calls.
 * A static registry holds one shared instance of each shape, and index lookups and random picks go
 * through that registry. matches finds the top-left corner of a set of absolute cells, then tries
 * anchors shifted up to three cells left and up to see whether the cells fit any orientation.
 */
package com.obbevel.quazzle.deluxe.figure;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public abstract class Figure {
	
	static Map<Integer, Vector<Figure>> figuresByGroup;
	
	static {
		// Only key 4 is filled, so randomFigure needs level 4. The indexes used by indexOf and
		// getFigure are positions in this list.
		figuresByGroup=new TreeMap<Integer, Vector<Figure>>();
		Vector<Figure> figures;
		
		figures=new Vector<Figure>();
		figures.add(new SquareFigure());
		figures.add(new LineFigure());
		figures.add(new SFigure());
		figures.add(new ZFigure());
		figures.add(new TFigure());
		figures.add(new LFigure());
		figures.add(new JFigure());
		figuresByGroup.put(4, figures);
	}

	
	Vector<Vector<Point>> orientations;
	
	/**
	 * buildOrientations runs before any subclass field initializers, so it may only use locals to
	 * build orientations, as every subclass does.
	 */
	public Figure() {
		this.buildOrientations();
	}
	
	/**
	 * Vector.indexOf uses equals, which Figure does not override, so only the registry's own
	 * instances are found; any other instance gives -1, which getFigure maps back to null.
	 */
	public static int indexOf(Figure figure) {
		return figuresByGroup.get(4).indexOf(figure);
	}
	public static Figure getFigure(int ix) {
		if(ix<0) {
			return null;
		} else {
			return figuresByGroup.get(4).get(ix);
		}
	}
	
	/**
	 * Math.random() is below 1, so with the 7 registered figures rand falls in 0..6.
	 */
	public static Figure randomFigure(int level) {

		int rand=(int) (figuresByGroup.get(level).size()*Math.random());
		
		return figuresByGroup.get(level).get(rand);
	}	

	/**
	 * The result starts at (x,y), so it is the minimum of x, y and every point's coordinates,
	 * taken separately per axis.
	 */
	private static Point normalize(Vector<Point> figureElements, int x, int y) {
		Point topCorner=new Point(x,y);
		//find top corner
		for(Point tp:figureElements) {
			if(tp.getY()<topCorner.getY()) {
				topCorner.setY(tp.getY());
			}
			if(tp.getX()<topCorner.getX()) {
				topCorner.setX(tp.getX());
			}
		}	
		
		return topCorner;
	}
	
	/**
	 * True when, for some orientation, every point minus the anchor equals a cell of that
	 * orientation. Extra orientation cells are not required, so fewer points can still match, and
	 * an empty pt matches at once.
	 */
	private boolean containsShape(Vector<Point> pt, int x, int y) {
		boolean contains=false;
		
		for(Vector<Point> orientation:orientations) {
			
			int matched=0;
			for(Point point:pt) {
				for(Point cell:orientation) {
					int rx=point.getX()-x; 
					int ry=point.getY()-y;
					
					if(ry==cell.getY() &&
						rx==cell.getX()) {
					
						matched++;
			
						break;
						
					}
					
				}				
			}
			if(matched==pt.size()) {
				contains=true;
				break;
			}
		}
		
		return contains;
	}
	
	/**
	 * All 16 shifts of 0..3 on each axis are tried, and shifts that would make an anchor
	 * coordinate negative are skipped. For example, points (1,2)..(4,2) normalize to (1,2), and
	 * LineFigure's horizontal orientation matches with no shift.
	 */
	public boolean matches(Vector<Point> pt, int x, int y) {
		
		Point normalizePt=normalize(pt, x, y);
		
		return containsShape(pt, normalizePt.getX(), normalizePt.getY()) ||
			(normalizePt.getX()>0 && 
				(containsShape(pt, normalizePt.getX()-1, normalizePt.getY()) || 
				(normalizePt.getY()>0 && 
						(containsShape(pt, normalizePt.getX()-1, normalizePt.getY()-1) ||
						(normalizePt.getY()>1 && 
								(containsShape(pt, normalizePt.getX()-1, normalizePt.getY()-2) ||
								(normalizePt.getY()>2 && containsShape(pt, normalizePt.getX()-1, normalizePt.getY()-3)))
						))

				))

			) || 
			(normalizePt.getX()>1 && (containsShape(pt, normalizePt.getX()-2, normalizePt.getY()) || (normalizePt.getY()>0 && (containsShape(pt, normalizePt.getX()-2, normalizePt.getY()-1) || 
				(normalizePt.getY()>1 && (containsShape(pt, normalizePt.getX()-2, normalizePt.getY()-2) || 
					(normalizePt.getY()>2 && containsShape(pt, normalizePt.getX()-2, normalizePt.getY()-3)))))))) ||
			(normalizePt.getX()>2 && (containsShape(pt, normalizePt.getX()-3, normalizePt.getY()) || (normalizePt.getY()>0 && (containsShape(pt, normalizePt.getX()-3, normalizePt.getY()-1) || 
				(normalizePt.getY()>1 && (containsShape(pt, normalizePt.getX()-3, normalizePt.getY()-2) || 
					(normalizePt.getY()>2 && containsShape(pt, normalizePt.getX()-3, normalizePt.getY()-3)))))))) ||
			(normalizePt.getY()>0 && (containsShape(pt, normalizePt.getX(), normalizePt.getY()-1) || 
				(normalizePt.getY()>1 && (containsShape(pt, normalizePt.getX(), normalizePt.getY()-2) || 
						(normalizePt.getY()>2 && containsShape(pt, normalizePt.getX(), normalizePt.getY()-3))))))
		;
	}
	
	public abstract int getBonusImage();
	
	protected abstract void buildOrientations();

	public Vector<Vector<Point>> getOrientations() {
		return orientations;
	}	
	
	/**
	 * Assumes all orientations have the same cell count; each subclass uses four.
	 */
	public int getSize() {
		return orientations.get(0).size();
	}

	public abstract int getImage();
	
	public int getAlterImage() {
		return -1;
	}
	
	public String toString() {
		return "Figure "+getSize()+" image="+getImage()+" alterImage="+getAlterImage();
	}
}
