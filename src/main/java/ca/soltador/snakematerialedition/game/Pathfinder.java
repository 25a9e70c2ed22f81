package ca.soltador.snakematerialedition.game;

import java.util.ArrayList;

/*****************************************************************************

 Pathfinder is a utility class for finding paths between two cells with an
 A* search.
 
*****************************************************************************/

public final class Pathfinder {
	
	/**
	 * Fixed to Manhattan, which matches the four-way neighbour expansion and never overestimates
	 * on a unit grid.
	 */
	private final static int heuristicType = HeuristicType.MANHATTAN;
	
	/**
	 * Shared static list, so findPath is not reentrant and must not run on two threads at once.
	 */
	private static final ArrayList openList = new ArrayList();
	
	/**
	 * Pathfinder constructor
	 */
	public Pathfinder() {}
	
	/**
	 * Heuristic type is a way to calculate the perceived distance between two points on the map,
	 * thus a nodes which are closer to the goal are favored in the search during each re-evaluation.
	 */
	private static float heuristic(Cell from, Cell to) {
		
		int fromX = from.position.row;
		int fromY = from.position.column;
		int toX   = to.position.row;
		int toY   = to.position.column;
		
		int dX = Math.abs(fromX - toX);
		int dY = Math.abs(fromY - toY);
		
		float distance = 0.0f;
		
		if (heuristicType == HeuristicType.DIAGONAL) { // Diagonal distance
			if (dX > dY) {
				// Octile estimate with diagonal cost 1.4: dX=5, dY=2 gives 2.8 + 3 = 5.8.
				distance = 1.4f * dY + (dX - dY);
			}
			else {
				distance = 1.4f * dX + (dY - dX);
			}
		}
		else { // Manhattan distance
			distance = dX + dY;
		}
		
		return distance;
	}
	
	/**
	 * findPath
	 * Bread and butter function of the Pathfinder
	 * @param path receives the cells from start to goal
	 */
	public static void findPath(Board board, Cell from, Cell to, ArrayList path) {
		
		// Equal endpoints leave path untouched rather than clearing it.
		if ( from.equals(to) )
			return;
		
		Cell[][] cells = board.cells;
		
		// Endpoints are forced active so that an occupied start or goal can still be expanded or
		// reached.
		board.cellAt(from).setActive(true);
		board.cellAt(to).setActive(true);
		
		path.clear();
		openList.clear();
		
		from.open  = true;
		
		// Fill the openList
		openList.add(from);
		
		// costSoFar is g, estimatedCost is f = g + h; parent points back along the best known route.
		from.costSoFar = 0;                    // g(x)
		from.estimatedCost = from.costSoFar + heuristic(from, to);  // f(x) = g(x)+h(x)
		
		boolean pathFound = false;
		while ( openList.size() > 0 && !pathFound ) {
			
			// Linear scan for the lowest f; ties keep the earliest entry.
			int i = 0;
			Cell current = (Cell) openList.get(i);
			
			int size = openList.size();
			for (int j = 1; j < size; j++) {
				Cell cell = (Cell) openList.get(j);
				if ( cell.estimatedCost < current.estimatedCost ) {
					i = j;
					current = (Cell) openList.get(i);
				}
			}
			
			if ( current.equals(to) ) {
				// Walks parents back from the goal, inserting at the front, so the path runs start
				// to goal including both ends.
				do {
					path.add(0, current);
					current = current.parent;
				} while (current != null);
				pathFound = true;
				continue;
			}
			
			current.visited = true;
			// open means in the open list, visited means closed; the cell moves from one to the
			// other here.
			current.open = false;
			openList.remove(i);
			
			Board.neighbours.clear();
			Point2 pos = current.position;
			
			if (pos.column > 0 && cells[pos.row][pos.column-1].active)
				Board.neighbours.add(cells[pos.row][pos.column-1]);  // Left
			
			if (pos.row < cells.length - 1 && cells[pos.row+1][pos.column].active)   
				Board.neighbours.add(cells[pos.row+1][pos.column]);  // Down
			
			// The column bound uses cells.length, so this assumes a square grid.
			if (pos.column < cells.length - 1 && cells[pos.row][pos.column+1].active)   
				Board.neighbours.add(cells[pos.row][pos.column+1]);  // Right
			
			if (pos.row > 0 && cells[pos.row-1][pos.column].active)
				Board.neighbours.add(cells[pos.row-1][pos.column]);  // Up
			
			// Evaluate neighbours of the current Cell
			for (Object candidate: Board.neighbours) {
				Cell neighbour = (Cell) candidate;
				
				if ( !neighbour.active || neighbour.visited)
					continue;
				
				boolean inOpen = neighbour.open;
				
				float tmpG = current.costSoFar + Point2.distance(current.position, neighbour.position);
				
				// An open neighbour is updated only when the new route is strictly cheaper.
				if ( inOpen && tmpG < neighbour.costSoFar ) {
					// This path is the best until now. Record it!
					neighbour.parent   = current;
					neighbour.costSoFar= tmpG;
					neighbour.estimatedCost= neighbour.costSoFar + heuristic(neighbour, to);
				}
				else if ( !inOpen ) {
					neighbour.parent   = current;
					neighbour.costSoFar= tmpG;
					neighbour.estimatedCost= neighbour.costSoFar + heuristic(neighbour, to);
					neighbour.open = true;
					
					openList.add(neighbour);
				}
			}
		}
	}
	
}
