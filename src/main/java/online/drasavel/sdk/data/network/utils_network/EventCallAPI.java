/*
 * Callback that receives each network Resource wrapping a BaseApiResponse subtype.
 */
package online.drasavel.sdk.data.network.utils_network;

public interface EventCallAPI<RESPONSE extends BaseApiResponse> {
    void onCollect(Resource<RESPONSE> resource);
}
