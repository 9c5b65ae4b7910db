package ae;

public class PaletteGreen extends Palette {

    PaletteGreen(){
        super();
    }

    /**
     * Every entry is opaque, the transparent index included. Blue is not set here.
     */
    @Override
    public void fill(){
        for(int i=0; i<r.length; i++){
            a[i] = (byte)255;
            r[i] = 0;
            g[i] = 0;
        }
        for(int gi=0; gi<g.length; gi++){
            // gi=84 gives 109, gi=85 gives 0, gi=169 gives 252, gi=170 gives 255 and gi=255 gives
            // 0.
            if(gi<85) // changing 85 changes gap
                    g[gi] = (byte)(25 +gi);
            else if (gi<170)
                    g[gi] = (byte)((gi-85)*3);
            else   // 255-gi under 85 now so that 85 is same colour
                    g[gi] = (byte)((255-gi)*3);
        }
    }

}
