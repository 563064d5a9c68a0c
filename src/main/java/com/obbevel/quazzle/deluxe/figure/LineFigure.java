package com.obbevel.quazzle.deluxe.figure;

import com.obbevel.quazzle.deluxe.R;

import java.util.Vector;

public class LineFigure  extends Figure {

	/**
	 * SquareFigure also returns bonus_0 as its bonus image.
	 */
	@Override
	public int getBonusImage() {
		return R.drawable.bonus_0;
	}

	@Override
	protected void buildOrientations() {
		
			Vector<Point> mv0=new Vector<Point>();
			Vector<Point> mv1=new Vector<Point>();
			
			// The two orientations are horizontal and vertical. This 4-cell span is why
			// matches steps back by up to 3 cells.
			mv0.add(new Point(0,0));mv0.add(new Point(1,0));mv0.add(new Point(2,0));mv0.add(new Point(3,0));
			mv1.add(new Point(0,0));mv1.add(new Point(0,1));mv1.add(new Point(0,2));mv1.add(new Point(0,3));
		
			orientations=new Vector<Vector<Point>>();
			orientations.add(mv0);
			orientations.add(mv1);
	}
	
	@Override
	public int getImage() {
		return R.drawable.ball_2;
	}

}
