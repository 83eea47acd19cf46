/*
 * Maps a position to its place in a selected span: v1 gives Start, v2 gives End and any other
 * position gives In. Mode 0 and every other mode give the same mapping.
 */
package calendar4

import calendar.Position
import app.calendar3.DayPlacement

class PositionMapper(val v1: Position, val v2: Position, val mode: Int) :
    (Position) -> DayPlacement?
{
    override fun invoke(p1: Position): DayPlacement {
        when(mode) {
            0->{
                // v1 is tested first, so when v1 and v2 are equal that position becomes Start.
                return when(p1){
                    v1->DayPlacement.Start
                    v2->DayPlacement.End
                    else->DayPlacement.In
                }
            }
            else->{
                return when(p1){
                    v1->DayPlacement.Start
                    v2->DayPlacement.End
                    else->DayPlacement.In
                }
            }
        }

    }

}
