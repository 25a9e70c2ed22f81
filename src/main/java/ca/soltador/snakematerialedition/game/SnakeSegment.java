/*
 * A snake waypoint: a grid cell, the same cell as a float vector for interpolation, and the
 * heading used to reach it. Both constructors build new Point2 and Vec2 objects from their input.
 * Equality compares only the cell and the direction, so the float vector is ignored.
 */
package ca.soltador.snakematerialedition.game;

import acp.math.Vec2;

public final class SnakeSegment implements PositionProvider
{
	final Point2 cell;
	final Vec2 position;
	final int direction;
	
	public SnakeSegment(Point2 position, int direction)
	{
		this.cell = new Point2(position);
		// The row becomes X and the column becomes Y, the same mapping onDraw uses.
		this.position = new Vec2(position.row, position.column);
		this.direction = direction;
	}
	
	public SnakeSegment(SnakeSegment other)
	{
		this.cell = new Point2(other.cell);
		this.position = new Vec2(other.position);
		this.direction = other.direction;
	}

	@Override
	public final boolean equals(Object o)
	{
		boolean result;

		if (this == o)
			result = true;
		else
		{
			if (o == null || getClass() != o.getClass())
				result = false;
			else
			{
				SnakeSegment that = (SnakeSegment) o;

				result = cell.equals(that.cell) && direction == that.direction;
			}
		}

		return result;
	}

	@Override
	public final String toString()
	{
		return "mIndex=" + cell.toString() +
			", mDirection=" + direction;
	}

	@Override
	public final Point2 getPosition()
	{
		return cell;
	}
}
