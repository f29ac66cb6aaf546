package standin;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * STAND-IN: the ad server of the plug-in's own networks (BuildConfig._URL_YOVO_ADS, host
 * ads.adplugin.example). A request with AdNetworkId and AdTypeId is answered with an ad of that
 * network and type: the URL of its media on this host, a click URL and cross data. Only the own
 * networks (MAIL 4, WG 6, WORD 7) and the full-screen types (1 interstitial, 2 rewarded) have ads;
 * any other is answered with an error. /media/NAME.png is a plain placeholder image it draws,
 * /media/NAME.mp4 placeholder bytes in place of a video (not a playable one: VideoView does not
 * play under Robolectric).
 */
public class AdsAnswer implements StandInServer.IAnswer
{
    private static final String mk_url = "http://ads.adplugin.example/";
    //====================================================================
    @Override
    public Object Answer(StandInServer p_server, String p_path, Map<String, String> p_params) throws Exception
    {
        if (p_path.startsWith("/media/"))
            return p_path.endsWith(".png") ? Image(p_path.hashCode()) : ("placeholder video " + p_path).getBytes(StandardCharsets.UTF_8);

        int l_network = Integer.parseInt(StandInServer.Need(p_params, "AdNetworkId"));
        int l_type = Integer.parseInt(StandInServer.Need(p_params, "AdTypeId"));
        if ((l_network != 4 && l_network != 6 && l_network != 7) || (l_type != 1 && l_type != 2))
            throw new StandInServer.BadRequest("no ad for network " + l_network + " and ad type " + l_type);

        String l_name = "ad-" + l_network + "-" + l_type;
        return new JSONObject()
                .put("MediaUrl", mk_url + "media/" + l_name + (l_type == 1 ? ".png" : ".mp4"))
                .put("ClickUrl", "https://www.example.com/" + l_name)
                .put("CrossData", l_name);
    }
    //====================================================================
    /** A 64 x 96 PNG of one colour. */
    private static byte[] Image(int p_colour) throws java.io.IOException
    {
        BufferedImage l_image = new BufferedImage(64, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++)
            for (int x = 0; x < 64; x++)
                l_image.setRGB(x, y, p_colour);
        ByteArrayOutputStream l_out = new ByteArrayOutputStream();
        ImageIO.write(l_image, "png", l_out);
        return l_out.toByteArray();
    }
}
