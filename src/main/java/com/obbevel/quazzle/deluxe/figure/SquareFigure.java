/*
 * Square figure with a single 2x2 orientation, since turning it gives the same cells. It uses
 * bonus_0, the same bonus image as LineFigure, and ball_1 as its image.
 */
package com.obbevel.quazzle.deluxe.figure;

import com.obbevel.quazzle.deluxe.R;

import java.util.Vector;

public class SquareFigure extends Figure {

	@Override
	public int getBonusImage() {
		return R.drawable.bonus_0;
	}

	@Override
	protected void buildOrientations() {
		
			Vector<Point> mv0=new Vector<Point>();
			
			mv0.add(new Point(0,0));mv0.add(new Point(1,0));mv0.add(new Point(0,1));mv0.add(new Point(1,1));
		
			orientations=new Vector<Vector<Point>>();
			orientations.add(mv0);
	}

	@Override
	public int getImage() {
		return R.drawable.ball_1;
	}

}
