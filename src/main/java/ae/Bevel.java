/*
 * Border styles as int codes; ArchivePanel passes LOWERED to DBPanel.
 */
package ae;

public interface Bevel
{
	int NONE     = 0;
	int LINE     = 1;
	int LOWERED  = 2;
	int RAISED   = 3;
}
