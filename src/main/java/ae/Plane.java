package ae;

/**
 * Classe définissant un plan, par sa normale et sa distance.
 */
public
class Plane
{
	/** Normale au plan. */ Vertex normal;
	/** Distance.		 */ double dist;
}
