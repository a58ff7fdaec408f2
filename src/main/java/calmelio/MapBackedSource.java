package calmelio;

import java.util.Map;

/**
 * Source backed by a map.
 */
final class MapBackedSource implements EmptyMarker2
{
   /**
    * The map is kept as given, so later changes to it show through.
    */
   final Map map;

   /**
    * Creates a {@link EmptyMarker2} for the given map.
    *
    * @param map the map to back the marker by
    */
   MapBackedSource(Map map)
   {
      this.map = map;
   }
}
